// Stands in for a renamed drawing target that a component keeps (no member is called on it).
package drawing

interface DrawTarget
