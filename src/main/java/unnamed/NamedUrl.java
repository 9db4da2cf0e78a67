/*
 * Frame value that pairs an optional description with a URL under the inherited id. Equality and
 * hashing cover all three fields, while toString shows only id and url.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Objects;

public final class NamedUrl extends Id3Frame {
    public final String description;
    public final String url;

    public NamedUrl(String id, String description, String url) {
        super(id);
        this.description = description;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match. The description may be null; id and url are compared with
        // equals and must be non-null.
        if (obj != null && NamedUrl.class == obj.getClass()) {
            NamedUrl namedUrl = (NamedUrl) obj;
            if (!this.id.equals(namedUrl.id)) {
                return false;
            }
            return Objects.equals(this.description, namedUrl.description) && this.url.equals(namedUrl.url);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = (527 + this.id.hashCode()) * 31;
        String description = this.description;
        // A null description contributes 0 to the hash.
        int result = (hash + (description != null ? description.hashCode() : 0)) * 31;
        return this.url.hashCode() + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder(this.id).append(": url=").append(this.url).toString();
    }
}
