// Stands in for an unidentified Compose type that SubscriptionCoroutine entry 4 hands to bo3.D (no member is called here).
package unnamed

interface ln3
