/*
 * Sends a profile edit through ApiClient and reads the reply with a ProfileResponseParser obtained
 * from AppSession.lazy over ParserProvider. updateProfile gathers the form fields into a parameter
 * map, adds each password field only when it is non-blank, and passes the caller's requestTag
 * along with the request.
 */
package app.profile;

import callback.ApiCallback;

import network.ApiClient;

import java.util.HashMap;

import kotlin.Lazy;

import parser.ApiResponseParser;

import session.AppSession;

import app.util.StringUtils;

public final class ProfileEditRequest extends ApiClient {
   /**
    * getParser resolves this Lazy on each call, so every request made by this client shares one
    * ProfileResponseParser.
    */
   public final Lazy parser = AppSession.lazy(ParserProvider.INSTANCE);

   @Override
   public ApiResponseParser getParser() {
      return (ApiResponseParser) this.parser.getValue();
   }

   public final void updateProfile(String requestTag,
                                   String ldc,
                                   String firstName,
                                   String lastName,
                                   String businessName,
                                   String email,
                                   String password,
                                   String confirmPassword,
                                   String verifyPassword) {
      final HashMap<String, String> params = new HashMap<>();
      params.put("firstName", firstName);
      params.put("lastName", lastName);
      params.put("businessName", businessName);
      params.put("email", email);
      // Each of the three password fields is checked on its own, so an edit of only names and
      // email sends no password keys.
      if (StringUtils.isNotBlank(password)) {
         params.put("password", password);
      }

      if (StringUtils.isNotBlank(confirmPassword)) {
         params.put("confirmPassword", confirmPassword);
      }

      if (StringUtils.isNotBlank(verifyPassword)) {
         params.put("verifyPassword", verifyPassword);
      }

      params.put("ldc", ldc);
      // this header map is filled but not passed to the request
      final HashMap<String, String> header = new HashMap<>();
      header.put("X-NIS-LDC", ldc);
      // requestTag is the key that ProfileResponseParser.parse switches on. A value that matches
      // none of its cases goes to parseUnknownTag.
      ApiClient.request$default(this, "https://gateway.example/cisapi/api/v1/editprofile",
              requestTag, params, null, null,
              false, false, 0, null, false, 1016, null);
   }

   public ProfileEditRequest( ApiCallback callback) {
      super(callback);
   }

}
