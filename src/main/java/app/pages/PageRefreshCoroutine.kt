package app.pages

import app.state.Failure
import app.state.Loading
import app.state.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the pages off the main thread and publishes loading, success or failure.
private suspend fun PageRefreshCoroutine(model: GameViewModel) {
    try {
        model.state.value = Loading(false)
        // Only loadPages runs on the IO dispatcher; the state writes before and after it stay on
        // the caller's context.
        withContext(Dispatchers.IO) {
            loadPages(model)
        }
        model.state.value = Success(true)
    } catch (e: Exception) {
        model.state.value = Failure(false)
    }
}
