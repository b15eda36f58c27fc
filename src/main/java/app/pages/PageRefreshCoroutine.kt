package app.pages

import app.events.MenuEvent
import app.events.StartEvent
import app.events.StopEvent
import app.model.UnitNames
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads the pages off the main thread and publishes loading, success or failure.
private suspend fun refreshPages(model: GameViewModel) {
    try {
        model.state.value = StartEvent(false)
        // Only loadPages runs on the IO dispatcher; the state writes before and after it stay on
        // the caller's context.
        withContext(Dispatchers.IO) {
            loadPages(model)
        }
        model.state.value = MenuEvent(true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        model.state.value = StopEvent(false)
    }
}

/** Starts the load in [scope], the view model's own (the cover's tap). */
fun launchPageRefresh(scope: CoroutineScope, model: GameViewModel) {
    scope.launch { refreshPages(model) }
}

// The game's sprites, the sounds the view model unloads again in onCleared, the campaign's
// battles and progress, and the saved battle ids.
private fun loadPages(model: GameViewModel) {
    val game = model.game
    game.store.load()
    val assets = game.store.loader
    for (name in listOf("coins", "castle", "castle_burns", "footman", "swordsman", "knight", "master")) {
        assets.loadSound(name)
    }
    for (name in UnitNames.SOUNDS) {
        assets.loadSound(name)
    }
    for (name in listOf("sword_no_armor", "sword_light_armor", "sword_heavy_armor", "ough_footman",
            "ough_swordsman", "ough_knight", "ough_master", "tree_falls", "joiner")) {
        assets.loadSound(name)
    }
    game.slots.refresh()
}
