// Stands in for the unidentified library type that ChannelCloser pairs with its channel; it only holds it.
package unnamed;

public class CloserSource {
}
