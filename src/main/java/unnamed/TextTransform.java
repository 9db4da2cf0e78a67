/*
 * Function1<String, CharSequence> bodies chosen by kind. Kind 9 percent-encodes one WebDAV path
 * segment (UTF-8; a space becomes %20), as WebDavClient.buildUrl joins the segments of a path.
 */
package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

public final class TextTransform implements Function1<String, CharSequence> {
    public final byte kind;

    public TextTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
