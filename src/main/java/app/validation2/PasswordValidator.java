/*
 * Checks a password against the character classes chosen at construction, plus a minimum length.
 * The constructor stores four requirement flags and assembles a combined regex. isValid does not
 * use that regex: it runs one separate pattern per required class. The flags are therefore the
 * only state the two share.
 */
package app.validation2;

import java.util.Locale;
import java.util.regex.Pattern;

public final class PasswordValidator {

    /**
     * When a flag is false, isValid treats that character class as already satisfied.
     */
    public boolean requireLowercase;
    public boolean requireDigit;
    public boolean requireSymbol;
    public boolean requireUppercase;
    private static final int MIN_LENGTH = 8;
    private static final int MAX_LENGTH = 60;

    public PasswordValidator(boolean restrictFirstLetterOnFirstName, boolean requireLowerCase, boolean requireDigit, boolean requireSpecial, boolean requireUpperCase) {


        this.requireLowercase = requireLowerCase;
        this.requireDigit = requireDigit;
        this.requireSymbol = requireSpecial;
        this.requireUppercase = requireUpperCase;

        StringBuffer sb = new StringBuffer();

        sb.append("");

        if (requireDigit == true) {
            sb.append("(?=.*\\d)");
        }

        if (requireLowercase == true) {
            sb.append("(?=.*[a-z])");
        }

        if (requireUpperCase == true) {
            sb.append("(?=.*[A-Z])");
        }

        if (requireSpecial == true) {
            String SPECIAL_CHARACTERS_REGEX = "#?!*$\\_%@^";
            sb.append("(?=.*[.-{}" + SPECIAL_CHARACTERS_REGEX + "])");
        }
        // With the constants this appends ".{8,60}", which bounds the length in the assembled
        // pattern.
        sb.append(String.format(Locale.getDefault(), ".{%d,%d}", MIN_LENGTH, MAX_LENGTH));
        sb.append("(?!.*\\s)");


        String PASSWORD_PATTERN = sb.toString();
        // The combined pattern is compiled but not kept.
        Pattern passwordPattern = Pattern.compile(PASSWORD_PATTERN);

    }





    public final boolean isValid(String password)

    {
        boolean  hasDigit = true;
        boolean  hasLowerCase = true;
        boolean  hasUpperCase = true;
        boolean  hasSpecialChar = true;
        // Unrequired classes keep these true defaults. Length is the one check that always runs,
        // and it tests only MIN_LENGTH, so here a 70-character password can pass.
        boolean  hasMinLength = true;

        if (requireDigit)
        {
            hasDigit = (Pattern.compile(".*[0-9]+.*").matcher(password)).matches();
        }
        if(requireLowercase)
        {
            hasLowerCase = (Pattern.compile(".*[a-z]+.*").matcher(password)).matches();
        }
        if(requireUppercase)
        {
            hasUpperCase = (Pattern.compile(".*[A-Z]+.*").matcher(password)).matches();
        }
        if(requireSymbol)
        {
            // The symbols accepted here are @ # $ % * ! _ and -.
            hasSpecialChar = (Pattern.compile(".*[@#$%*!_-]+.*").matcher(password)).matches();
        }

        if (password != null && password.isEmpty() == false && password.length() >= MIN_LENGTH){
            hasMinLength = true;
        }
        else {
            hasMinLength = false;
        }
        // Example with only digit and lowercase required: "abcdefg1" passes, while "abc1" fails
        // because its length of 4 is below 8.
        return hasDigit && hasLowerCase && hasUpperCase && hasSpecialChar && hasMinLength;
    }


}
