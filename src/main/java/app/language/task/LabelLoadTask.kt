package app.language.task

import java.util.concurrent.Callable
import tasks.LanguageLoadTask

/** Loads the labels of a language into the label cache (see [LanguageLoadTask]); kind selects the label set. */
class LabelLoadTask(languageCode: String, kind: Int) : Callable<List<String>> {
    private val task = LanguageLoadTask(languageCode, kind)

    override fun call(): List<String> = task.call()
}
