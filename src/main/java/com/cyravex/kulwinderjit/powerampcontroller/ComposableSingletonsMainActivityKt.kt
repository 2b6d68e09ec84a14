/*
 * Keeps ready-made composable lambdas for labels, icons and floating action button layouts as
 * fields of one singleton object, so each is built once and handed to slot parameters. The simple
 * lambdas each emit a single Icon or Text, and a few emit nothing. lambda_6 and lambda_17 put them
 * together into ExtendedFloatingActionButton layouts.
 */
package com.cyravex.kulwinderjit.powerampcontroller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMainActivityKt {



    /**
     * The Icon shows a play arrow, and "Stop Monitoring" is its content description for
     * accessibility services.
     */
    internal val lambda_1: @Composable (() -> Unit) = {

        Icon(Icons.Filled.PlayArrow, "Stop Monitoring")

    }

    internal val lambda_2: @Composable (() -> Unit) = {
        Text("Facebook")

    }

    /**
     * The RowScope receiver lets this lambda fill a row-scoped slot; its body emits nothing.
     */
    internal val lambda_3: @Composable (RowScope.() -> Unit) = {
    }

    internal val lambda_4: @Composable (() -> Unit) = {

        Icon(Icons.Filled.Call, "")

    }

    internal val lambda_5: @Composable (() -> Unit) = {
        Text("Call")

    }

    /**
     * Only the label comes from lambda_2; the icon lambda is written inline here rather than
     * reusing lambda_4.
     */
    internal val lambda_6: @Composable (() -> Unit) = {
        ExtendedFloatingActionButton(
            text = lambda_2,
            onClick = {},
            modifier = Modifier.padding(10.dp),
            icon = { Icon(Icons.Filled.Call, "") },
        )

    }

    internal val lambda_7: @Composable (() -> Unit) = {
    }

    internal val lambda_8: @Composable (() -> Unit) = {
        Text("Delete")

    }

    internal val lambda_9: @Composable (() -> Unit) = {
    }

    internal val lambda_10: @Composable (() -> Unit) = {
        Text("Stop")

    }

    internal val lambda_11: @Composable (() -> Unit) = {
        Text("Facebook")

    }

    internal val lambda_12: @Composable (() -> Unit) = {
        Icon(Icons.Filled.Favorite, contentDescription = "Localized description")

    }


    internal val lambda_13: @Composable (() -> Unit) = {

        Icon(Icons.Filled.Call, "")

    }

    internal val lambda_14: @Composable (() -> Unit) = {
        Text("Call")

    }

    internal val lambda_15: @Composable (() -> Unit) = {
        Text("Delete")

    }

    internal val lambda_16: @Composable (() -> Unit) = {
        Icon(Icons.Filled.PlayArrow, "Stop Monitoring")

    }

    /**
     * The Column centres three stacked buttons. Each button gets 10 dp padding on every side, so
     * two neighbours end up 20 dp apart.
     */
    internal val lambda_17: @Composable (() -> Unit) = {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // Fields such as lambda_11 are read only when this lambda runs, which is after the
            // object has set up all its properties, so the order in which they are declared does
            // not matter.
            ExtendedFloatingActionButton(
                text = lambda_11,
                onClick = {},
                modifier = Modifier.padding(10.dp),
                icon = lambda_12,
            )
            ExtendedFloatingActionButton(
                text = lambda_14,
                onClick = {},
                modifier = Modifier.padding(10.dp),
                icon = lambda_13,
            )
            // This button pairs the "Delete" label with the play-arrow icon from lambda_16.
            ExtendedFloatingActionButton(
                text = lambda_15,
                onClick = {},
                modifier = Modifier.padding(10.dp),
                icon = lambda_16,
            )
        }

    }

}
