// Stands in for a renamed library model element; the app only null-checks it.
package model

interface Element
