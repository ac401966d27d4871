// Stands in for the two renamed halves a matching component pairs, its source and its target (no
// member is called on them).
package matching

interface SourcePart

interface TargetPart
