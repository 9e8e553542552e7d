/*
 * Renders a screen that edits a named set of moments. Each row shows an editor for its moment's
 * type, a type selector and a delete icon. When the moment argument changes, a launched effect
 * sets the top bar and asks the view model to load that moment. Once the view model reports the
 * moment received, the effect copies its moments into a state map keyed by row. The rows, the Add
 * and delete actions and the type selector all read and write that one map, while a second map
 * with the same keys holds per-row flags that the editors are handed. Save builds a MomentUi from
 * the name and the map's values, converts it with toCustomMicroMoment, sends it to the view model
 * and returns to the list route.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment
import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment.LocationMoment
import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment.NumericMoment
import com.fenronor.jedai.debugging.extended_screen.domain.model.Moment.TextMoment
import com.fenronor.jedai.debugging.extended_screen.domain.model.MomentUi
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.BooleanMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.LocationMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.NumericMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.TextMomentEdit
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.components.editable_components.TypeSelector
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.components.FenronorButton
import kotlinx.coroutines.flow.collectLatest

@Composable
fun MicroMomentEdit(
    moment: String? = null,
    viewModel: MicroMomentViewModel,
    navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    // These labels feed every TypeSelector and double as each row's rowType. They must match the
    // strings tested in the selector's onClick, or a pick falls through the when and changes
    // nothing.
    val _items = listOf(
        "String",
        "Boolean",
        "Location",
        "Numeric",
    )

    // Rows are this map's entries, remembered across recompositions. Because it is a snapshot
    // state map, any put or remove redraws the rows and re-evaluates the Add and Save enabled
    // flags.
    val newItemsMap = remember { mutableStateMapOf<Int, Moment>() }
    // Starts from the identifier already held in the view model's edit state, but the launched
    // effect overwrites it with the moment argument, or with an empty string when that is null.
    val nameTextState = remember { mutableStateOf(
        viewModel.editState.value.moment?.identifier ?: ""
    ) }

    val selectedType = remember { mutableStateOf("") }
    // Per-row flags under the same keys as newItemsMap. Save stays disabled while any value is
    // false, so an empty map or one holding only true values does not block it.
    val isEnabledState = remember { mutableStateMapOf<Int, Boolean>() }
    val scrollState = rememberScrollState()

    // Keyed on moment, so a new argument cancels the running collector and repeats the whole
    // setup.
    LaunchedEffect(moment) {
        topBarState.value = TopBarState.Builder(
            title = "Add/Edit \n MicroMoment",
            isRoot = false,
            onClickBack = { navigation.navigateUp() })
        nameTextState.value = moment ?: ""
        // A null argument is sent as an empty identifier rather than skipped.
        viewModel.onEvent(MicroMomentEvent.GetMicroMoment(moment ?: ""))
        // collectLatest suspends for as long as this effect lives, so nothing placed after it in
        // this block would run.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is MicroMomentViewModel.UIEvent.OnMomentReceived -> {
                    // Loaded moments go under keys 0 to n-1 in list order, for example three
                    // moments fill keys 0, 1 and 2. Any existing entry with a key in that range is
                    // overwritten, while entries under higher keys stay. This path has no
                    // five-entry limit.
                    viewModel.editState.value.moment?.toMomentUi()?.moments?.forEachIndexed { index, moment ->
                        newItemsMap[index] = moment
                    }
                }
                else -> {}
            }
        }
    }


    Scaffold(bottomBar = {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Leaves for the list route without sending anything to the view model, so unsaved
            // edits are dropped.
            FenronorButton(
                modifier = Modifier
                    .weight(.3f)
                    .padding(5.dp),
                onClick = { navigation.navigate(MicroMomentScreens.MicroMomentList.route) },
                text = "Close"
            )
            // As a worked case, keys {0, 2} give new key 3, and an empty map gives -1 + 1 = 0. The
            // button turns off once the map holds five entries, and each new row starts as a
            // TextMoment.
            FenronorButton(
                modifier = Modifier
                    .weight(.3f)
                    .padding(5.dp),
                onClick = {
                    // Next free key, so an entry left after a deletion is not overwritten
                    newItemsMap[(newItemsMap.keys.maxOrNull() ?: -1) + 1] = (TextMoment())
                },
                text = "Add",
                enabled = newItemsMap.size < 5
            )

            // The moments are saved in the map's iteration order, under the name as currently
            // typed.
            FenronorButton(
                modifier = Modifier
                    .weight(.3f)
                    .padding(5.dp),
                onClick = {
                    viewModel.onEvent(MicroMomentEvent.SaveMicroMoment(
                        MomentUi(
                            identifier = nameTextState.value,
                            moments = newItemsMap.values.toList()
                        ).toCustomMicroMoment()
                    ))
                    navigation.navigate(MicroMomentScreens.MicroMomentList.route)
                },
                text = "Save",
                enabled = !isEnabledState.values.contains(false)
                        && nameTextState.value.isNotBlank()
            )
        }
    }) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(
                    start = 8.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = paddingValues.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.size(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // isError uses the same blank test that disables Save, so the red outline marks
                // why Save is off.
                OutlinedTextField(
                    value = nameTextState.value,
                    onValueChange = {
                        nameTextState.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = "Name") },
                    isError = nameTextState.value.isBlank(),
                    shape = RoundedCornerShape(50)
                )
            }
            Spacer(Modifier.size(10.dp))
            // Only this inner column scrolls; the name field above it stays in place.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // Each row's editors, its type selector and its delete icon all use the entry's
                // map key.
                newItemsMap.entries.forEachIndexed { index, item ->
                    var rowType = ""
                    // The smart cast on item.value is checked here, and each branch also sets
                    // rowType. For an unmatched subtype, no editor is drawn and the selector
                    // receives an empty selection.
                    when (item.value) {
                        is TextMoment -> {
                            // The editors are given the entry's key together with both state maps,
                            // not the forEachIndexed position.
                            TextMomentEdit(
                                item = item.value as TextMoment,
                                index = item.key,
                                isEnableState = isEnabledState,
                                newItemsMap = newItemsMap
                            )
                            // Each row keeps its own type for its TypeSelector.
                            rowType = "String"
                        }

                        is Moment.BooleanMoment -> {
                            BooleanMomentEdit(
                                item = item.value as Moment.BooleanMoment,
                                index = item.key,
                                isEnableState = isEnabledState,
                                newItemsMap = newItemsMap
                            )
                            rowType = "Boolean"
                        }

                        is NumericMoment -> {
                            NumericMomentEdit(
                                item = item.value as NumericMoment,
                                index = item.key,
                                isEnableState = isEnabledState,
                                newItemsMap = newItemsMap
                            )
                            rowType = "Numeric"
                        }

                        is LocationMoment -> {
                            LocationMomentEdit(
                                item = item.value as LocationMoment,
                                index = item.key,
                                isEnableState = isEnabledState,
                                newItemsMap = newItemsMap
                            )
                            rowType = "Location"
                        }
                        else -> {}
                    }
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Picking a type replaces the entry under this key with a default moment
                        // of that type, dropping whatever was entered for it.
                        TypeSelector(
                            typeItems = _items,
                            onClick = {
                                when (it) {
                                    "String" -> newItemsMap[item.key] = TextMoment()
                                    "Numeric" -> newItemsMap[item.key] = NumericMoment()
                                    "Boolean" -> newItemsMap[item.key] = Moment.BooleanMoment()
                                    "Location" -> newItemsMap[item.key] = LocationMoment()
                                }
                            },
                            selectedType = rowType
                        )

                        // The icon has no content description because null is passed.
                        Icon(
                            Icons.Default.Delete,
                            null,
                            modifier = Modifier
                                .clickable {
                                    // The flag is removed along with the entry. Otherwise a false
                                    // flag left by a deleted row would keep Save disabled, with no
                                    // row on screen to correct it.
                                    newItemsMap.remove(key = item.key)
                                    isEnabledState.remove(key = item.key)
                                }
                        )
                    }
                    Divider(modifier = Modifier.padding(8.dp))
                }

            }
        }
    }

    }
