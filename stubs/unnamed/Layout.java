// Stands in for the unidentified Compose lazy-layout item that a Holder's provider makes for one index.
package unnamed;

public interface Layout {
}
