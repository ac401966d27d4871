/*
 * Draws a bottom sheet panel in Compose: a fixed-height column with a title and one row holding up
 * to four icon buttons. Three of the buttons appear only while their MutableState flag reads true,
 * so flipping a flag recomposes the row and adds or removes that button. The fourth button is
 * always drawn. Every click handler is built from the same constructor arguments, and the first
 * three differ only in the index 0, 1 or 2 handed to ActionButtonClick.
 */
package app.webview

import O.c1_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sheet.ActionSheetModel
import app.ui.callback.WebAppController
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the action bottom sheet: a title and a row of action buttons,
 * the first three of which are shown only when their flag is set.
 */
class BottomSheetContent(
    private val showFirst: MutableState<Boolean>,
    private val sheetState: ActionSheetModel,
    private val state: WebAppController,
    private val scope: CoroutineScope,
    private val sheetStyle: c1_2,
    private val stateHolder: MutableState<Boolean>,
    private val showSecond: MutableState<Boolean>,
    private val showThird: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Height is fixed at 200dp with 16dp padding on each side. That leaves 168dp inside,
        // enough for the 41dp title plus the 70dp row.
        Column(
            modifier = Modifier.fillMaxWidth().height(200.dp).padding(16.dp)
        ) {
            Text(
                text = "Choose an action",
                modifier = Modifier.fillMaxWidth().padding(start = 10.dp).height(41.dp),
                color = Color.Black,
                fontSize = 20.sp,
            )

            // Each child Box takes weight(1f), so the visible buttons split the row width evenly.
            // With all four shown, each gets a quarter. With only the last one shown, it fills the
            // whole row.
            Row(
                modifier = Modifier.fillMaxWidth().height(70.dp)
            ) {
                // The flag is read through .value during composition, so a later change to it
                // triggers recomposition and shows or hides this button.
                if (showFirst.value) {
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The first icon button is 50dp, smaller than the 63dp of the next two.
                        IconButton(
                            onClick = remember(sheetState, state, scope, sheetStyle) {
                                // Index 0 marks the first action; the other two conditional
                                // buttons pass 1 and 2 with otherwise identical arguments.
                                ActionButtonClick(sheetState, state, scope, stateHolder, sheetStyle, 0)
                            },
                            modifier = Modifier.size(50.dp),
                            content = UiHelper.firstActionContent,
                        )
                    }
                }

                if (showSecond.value) {
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        IconButton(
                            onClick = remember(sheetState, state, scope, sheetStyle) {
                                ActionButtonClick(sheetState, state, scope, stateHolder, sheetStyle, 1)
                            },
                            modifier = Modifier.size(63.dp),
                            content = UiHelper.secondActionContent,
                        )
                    }
                }

                if (showThird.value) {
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = Alignment.Center,
                    ) {
                        IconButton(
                            onClick = remember(sheetState, state, scope, sheetStyle) {
                                ActionButtonClick(sheetState, state, scope, stateHolder, sheetStyle, 2)
                            },
                            modifier = Modifier.size(63.dp),
                            content = UiHelper.thirdActionContent,
                        )
                    }
                }

                // This Box has no flag check, so the row always holds at least this one button.
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    IconButton(
                        onClick = remember(showSecond, showFirst, state, scope, sheetStyle, sheetState) {
                            // The MutableState objects themselves are passed, not their current
                            // values, so the handler holds the states rather than a snapshot of
                            // them.
                            AlwaysShownActionClick(
                                state,
                                scope,
                                sheetState,
                                stateHolder,
                                showSecond,
                                showFirst,
                                sheetStyle
                            )
                        },
                        modifier = Modifier.size(60.dp),
                        content = UiHelper.alwaysShownActionContent,
                    )
                }
            }
        }
    }
}
