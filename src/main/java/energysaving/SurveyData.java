package energysaving;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import json.JsonArray;
import json.JsonObject;

/**
 * The About-my-home survey (GET_SURVEY_QUESTION): its questions in order, each with its answers.
 * The reply lists one row per answer ("Table"), which are grouped by QuestionID.
 */
public final class SurveyData {
    public final List<Question> questions = new ArrayList<>();

    public static SurveyData fromJson(JsonObject json) {
        SurveyData data = new SurveyData();
        Map<String, Question> byId = new LinkedHashMap<>();
        JsonArray rows = json.optJsonArray("Table");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JsonObject row = rows.optJsonObject(i);
            if (row == null) {
                continue;
            }
            String questionId = row.optString("QuestionID", "");
            Question question = byId.get(questionId);
            if (question == null) {
                question = new Question();
                question.questionId = questionId;
                question.question = row.optString("Question", "");
                question.imageUrl = row.optString("QuestionImg", "");
                question.isMandatory = row.optBoolean("IsMandatory", false);
                byId.put(questionId, question);
                data.questions.add(question);
            }
            OptionDetail option = new OptionDetail();
            option.questionId = questionId;
            option.code = row.optString("OptionID", "");
            // answers are kept one per question (AnswerUpsertCallback replaces by name, the saved
            // answers match name to their QuestionID); the option's text is its description
            option.name = questionId;
            option.description = row.optString("OptionName", "");
            option.selected = row.optBoolean("IsSelected", false);
            question.options.add(option);
        }
        return data;
    }

    /** A survey question and its answers. */
    public static final class Question {
        public String questionId = "";
        public String question = "";
        public String imageUrl = "";
        public boolean isMandatory;
        public final List<OptionDetail> options = new ArrayList<>();
    }
}
