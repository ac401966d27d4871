// Stands in for a renamed library model element; the first commit only null-checks it.
package model

interface Element
