// Stands in for Compose's MovableContent (renamed) as the key of the runtime's multi-value map of
// movable content states.
package runtime

class StateKey
