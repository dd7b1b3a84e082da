/*
 * Renders an event description, an HTML fragment, inside a WebView. bind wraps the fragment in a
 * page whose head holds a fixed stylesheet and a remote font link. It also resets the view to its
 * content state and can force dark rendering. The stylesheet switches the body text color by
 * prefers-color-scheme, so the same markup can be read in both light and dark themes.
 */
package app.event.details

import android.os.Build
import android.webkit.WebSettings
import androidx.core.view.isVisible
import app.util.DeviceUtils
import app.observers.ScreenItem as EventDetailItem
import app.event.details.EventDetailDescriptionItemLayoutBinding as WebContentBinding
import app.webview.ForceDarkCompat

class EventDetailWebViewHolder(
    private val binding: WebContentBinding,
    private val forceDark: Boolean
) : BaseViewHolder<EventDetailItem>(binding.root) {
    override fun bind(position: Int, item: EventDetailItem) {
        // The cast throws ClassCastException for any item other than DescriptionItem; after it,
        // the smart cast lets item.description be read below.
        item as EventDetailItem.DescriptionItem
        with(binding) {
            bodyWebview.settings.javaScriptEnabled = true
            // A transparent background lets the row behind the WebView show through instead of the
            // WebView's default white.
            bodyWebview.setBackgroundColor(
                root.context.resources.getColor(android.R.color.transparent, null)
            )
            // Hides the error and retry views and shows the WebView, since a recycled holder may
            // still be in an earlier state.
            retryBt.isVisible = false
            errorMsg.isVisible = false
            bodyWebview.isVisible = true

            // On Android 10 and above, the platform forceDark setting is used. Below that,
            // ForceDarkCompat is applied only when DeviceUtils reports support for algorithmic
            // darkening; otherwise nothing is forced.
            if (forceDark) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.bodyWebview.settings.forceDark = WebSettings.FORCE_DARK_ON
                } else if (DeviceUtils.supportsAlgorithmicDarkening()) {
                    ForceDarkCompat.enable(binding.bodyWebview.settings)
                }
            }

            // The description goes into the body as it is, unescaped. With a null base URL,
            // relative links in it have nothing to resolve against.
            bodyWebview.loadDataWithBaseURL(
                        /* baseUrl = */ null,
                        /* data = */
                        """
        <html>
        <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0'>
        <head>
        $HTML_STYLE
        $HTML_FONT
        </head>
        <body>
        ${item.description}
        </body>
        </html>
        """,
                        /* mimeType = */
                        "text/html",
                        /* encoding = */
                        "UTF-8",
                        /* historyUrl = */ null
                    )
        }
    }

    companion object {
        /**
         * The light and dark blocks differ only in the body text color; all other rules apply in
         * both schemes.
         */
        private val HTML_STYLE = """
    <style>
        :root {
            font-size: 16px;
        }
        @media (prefers-color-scheme: light) {
            body {
                font-family: 'Poppins';
                line-height: 24px;
                letter-spacing: -0.25px;
                overflow: auto;
                word-break: break-word;
                margin-left: 0px;
                margin-right: 0px;
                margin-top: 0px;
                color: #222222;
            }
        }
        @media (prefers-color-scheme: dark) {
            body {
                font-family: 'Poppins';
                line-height: 24px;
                letter-spacing: -0.25px;
                overflow: auto;
                word-break: break-word;
                margin-left: 0px;
                margin-right: 0px;
                margin-top: 0px;
                color: #FFFFFF;
            }
        }
        a {
            font-weight: 600;
            text-decoration: underline;
        }
        a:link {
            color: inherit;
        }
        b, strong {
            font-weight: 700;
        }
        h1, h2 {
            font-size: 1.5rem;
            font-weight: 600;
        }
        ul, li {
            list-style-type: disc
        }
        hr {
            border: none;
            border-top: 1px solid #e5e5e5;
        }
        img {
            max-width: 100%;
            height: auto;
        }
    </style>
    """
        /**
         * Stylesheet link that loads the Poppins weights from a remote font service; without a
         * network connection, the font-family falls back to a default font.
         */
        private val HTML_FONT = """
        <link href="https://fonts.googleapis.com/css2?family=Poppins:wght@300;400;500;600;700;800&display=swap" rel="stylesheet">
        """.trimIndent()
    }
}
