package app.energy;

import energysaving.OptionDetail;

/**
 * Records a survey answer: it replaces the earlier answer with the same name or is added.
 */
public interface AnswerUpsertListener {
    void upsertAnswer(OptionDetail answer);
}
