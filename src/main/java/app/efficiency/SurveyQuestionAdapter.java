/*
 * Binds ProgramDetail questions to rows built in code: a vertical layout holding a question
 * TextView and a RadioGroup. The RadioGroup's buttons are rebuilt from the options on every bind.
 * The options' selected flags hold the state and the group only mirrors them. A check change
 * writes the flags back and sends the chosen OptionDetail to the listener.
 */
package app.efficiency;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.energy.AnswerUpsertListener;
import energysaving.OptionDetail;
import energysaving.ProgramDetail;

/**
 * The About-my-home survey list (rcSurveyQuestion): each question with its options as radio
 * buttons, the selected one checked. Choosing an option marks it (and no other option of the
 * question) selected and hands it to the answer listener.
 */
public final class SurveyQuestionAdapter extends RecyclerView.Adapter<SurveyQuestionAdapter.QuestionHolder> {
    private final List<ProgramDetail> questions;
    private final AnswerUpsertListener listener;

    public SurveyQuestionAdapter(List<ProgramDetail> questions, AnswerUpsertListener listener) {
        this.questions = questions;
        this.listener = listener;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new QuestionHolder(row);
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        ProgramDetail question = questions.get(position);
        holder.question.setText(question.programName);
        // The listener is removed first, so clearCheck and the check calls below neither rewrite
        // the flags nor send answers while rebinding a recycled row.
        holder.options.setOnCheckedChangeListener(null);
        holder.options.clearCheck();
        holder.options.removeAllViews();
        for (int i = 0; i < question.options.size(); i++) {
            OptionDetail option = question.options.get(i);
            RadioButton button = new RadioButton(holder.itemView.getContext());
            // Ids start at 1, so a checked id maps to options index id minus 1; for example, the
            // third option has id 3 and index 2.
            button.setId(i + 1);
            button.setText(option.description);
            holder.options.addView(button);
            if (option.selected) holder.options.check(i + 1);
        }
        // The handler captures this position's question, so it must be set again on each bind.
        holder.options.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < question.options.size(); i++) question.options.get(i).selected = i + 1 == checkedId;
            // clearCheck reports -1, which the check skips, so no answer is sent when nothing is
            // chosen.
            if (checkedId > 0) listener.upsertAnswer(question.options.get(checkedId - 1));
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static final class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final RadioGroup options;

        QuestionHolder(LinearLayout row) {
            super(row);
            question = new TextView(row.getContext());
            options = new RadioGroup(row.getContext());
            row.addView(question);
            row.addView(options);
        }
    }
}
