/*
 * Adds an @font-face rule after every "<style>" tag in the HTML.
 */
package app.ui;

public class HtmlFontStyler {

    public static String injectFontFace(String html) {
        return html.replace("<style>",
                "<style>@font-face { font-family: Paytype; src: url('fonts/paytype_regular.ttf'); }");
    }
}
