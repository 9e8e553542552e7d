/*
 * Shows the micro-moments list from the view model's state and connects it to navigation and view
 * model events. A launched effect sets the top bar title, then collects one-shot UI events: Add
 * and Edit open the edit screen, and Fire shows a snackbar. The add button and each row's delete
 * and play actions are sent to the view model through onEvent. Tapping a row opens the edit screen
 * directly, with that item's identifier.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.MicroMomentViewModel.UIEvent
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.CustomMicroMomentItem
import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue
import kotlinx.coroutines.flow.collectLatest

@Composable
fun MicroMomentsScreen(
	viewModel: MicroMomentViewModel, navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
	val state = viewModel.state

	val scaffoldState = rememberScaffoldState()


    // Because the key is the constant true, the effect starts once when the screen enters
    // composition and is not restarted on recomposition. collectLatest cancels a handler that is
    // still running, such as a snackbar still on screen, when a newer event arrives.
    LaunchedEffect(key1 = true) {
        topBarState.value = TopBarState.Builder("Micro-Moments")
		viewModel.eventFlow.collectLatest { event ->
			when (event) {
				UIEvent.Add -> {
					navigation.navigate(MicroMomentScreens.MicroMomentEdit.route)
				}
				is UIEvent.Edit -> {
					navigation.navigate(MicroMomentScreens.MicroMomentEdit.route)
				}
				UIEvent.Fire -> {
					// showSnackbar suspends until the snackbar is dismissed or replaced.
					scaffoldState.snackbarHostState.showSnackbar(message = "MicroMoment Fired")
				}
				else -> {}
			}
		}
	}

	Scaffold(
		scaffoldState = scaffoldState,
		floatingActionButton = {
			FloatingActionButton(
				onClick = { viewModel.onEvent(MicroMomentEvent.AddNewMMoment) },
				modifier = Modifier.padding(bottom = 8.dp),
				backgroundColor = CornFlowerBlue
			) {
				Icon(imageVector = Icons.Default.Add, contentDescription = "")
			}
		}
	) { paddingvalues ->
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(paddingvalues),
			horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
		) {
			Spacer(Modifier.size(10.dp))
			LazyColumn {
				// The items are read from state.value inside the list content, so the list is
				// rebuilt whenever the view model replaces the state.
				val microMoments = state.value.items
				// Row taps add "?mmName=" and the item identifier to the edit route. Delete and
				// play first convert the item with toCustomMicroMoment, then send the event.
				items(microMoments) { item ->
					CustomMicroMomentItem(
						onClick = {
									 navigation.navigate(MicroMomentScreens.MicroMomentEdit.route + "?mmName=${item.identifier}")
						},
						item = item,
						onDeleteClick = { viewModel.onEvent(MicroMomentEvent.DeleteMMoment(item.toCustomMicroMoment()))},
						onPlayClick = { viewModel.onEvent(MicroMomentEvent.FireMicroMoment(item.toCustomMicroMoment()))}
						)
					Spacer(Modifier.size(4.dp))
				}

			}
		}
	}
}
