/*
 * Reads a WebDAV multistatus reply into DavEntry values. Each href (a full URL or an absolute path,
 * percent-encoded) is decoded and made relative to the WebDAV root path, e.g. "/dav/Photos/a%20b.jpg"
 * under davRoot "/dav" gives "/Photos/a b.jpg".
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class PropfindParser {
    private static final String DAV = "DAV:";

    private PropfindParser() {
    }

    public static List<DavEntry> parse(InputStream input, String davRoot) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets the lookups below match elements in the "DAV:" namespace
        // whatever prefix the server gives them (D:, d: or none).
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(input);
        NodeList responses = document.getElementsByTagNameNS(DAV, "response");
        List<DavEntry> entries = new ArrayList<>();
        for (int i = 0; i < responses.getLength(); i++) {
            Element response = (Element) responses.item(i);
            String href = text(response, "href");
            // A response without an href has no path to report, so it is skipped rather than
            // failing the reply.
            if (href == null) {
                continue;
            }
            String path;
            try {
                // getPath drops scheme, host and query and decodes percent-escapes, so a full URL
                // and an absolute path give the same path; an href that is not a valid URI fails
                // the whole parse.
                path = new URI(href.trim()).getPath();
            } catch (URISyntaxException e) {
                throw new IOException("Bad href in the server's reply: " + href, e);
            }
            if (path.startsWith(davRoot)) {
                path = path.substring(davRoot.length());
            }
            // Collections come back with a trailing slash: "/dav/Photos/" under "/dav" gives
            // "/Photos/" and then "/Photos"; the root itself ends up empty here.
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (path.isEmpty()) {
                path = "/";
            }
            boolean collection = response.getElementsByTagNameNS(DAV, "collection").getLength() > 0;
            String length = text(response, "getcontentlength");
            String etag = text(response, "getetag");
            // A missing or empty length counts as 0 bytes, as for collections.
            entries.add(new DavEntry(path, collection, length == null || length.isEmpty() ? 0L : Long.parseLong(length.trim()), etag));
        }
        return entries;
    }

    /**
     * Returns the text of the first matching descendant, or null when there is none.
     */
    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagNameNS(DAV, name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
