// Stands in for the traverse-key constants of Compose nodes (internal objects); only GatedForwarder's is used.
package unnamed;

public final class NodeKeys {
    public static final Object GATED_FORWARDER = "unnamed.GatedForwarder";
}
