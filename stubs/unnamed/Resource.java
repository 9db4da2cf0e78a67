// Stands in for Compose runtime's RememberObserverHolder (internal), a remembered value kept in a slot.
package unnamed;

public class Resource {
}
