/*
 * Keeps the survey fragment's answers list to one entry per answer name where it can. upsertAnswer
 * compares names with Objects.equals, so two null names count as a match. If it finds a match, it
 * removes the first matching entry and appends the new answer. If nothing matches, it just
 * appends.
 */
package app.efficiency;

import app.energy.AnswerUpsertListener;

import energysaving.OptionDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AnswerUpsertCallback implements AnswerUpsertListener {
    public final EfficiencySurveyFragment owner;

    public AnswerUpsertCallback(EfficiencySurveyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void upsertAnswer(OptionDetail answer) {
        if (owner.answers.size() > 0) {
            List<OptionDetail> matches = new ArrayList<>();
            for (OptionDetail item : owner.answers) {
                if (Objects.equals(item.name, answer.name)) {
                    matches.add(item);
                }
            }
            // Replace an existing answer with the same name, otherwise append.
            if (!matches.isEmpty()) {
                // Only the first match is removed, so any duplicates already in the list stay. A
                // replaced answer moves to the end: upserting a new b into [a, b, c] gives [a, c,
                // b].
                int indexOf = owner.answers.indexOf(matches.get(0));
                owner.answers.remove(indexOf);
                owner.answers.add(answer);
            } else {
                owner.answers.add(answer);
            }
        } else {
            owner.answers.add(answer);
        }
    }
}
