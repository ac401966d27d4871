// Stand-in for the two callback kinds an effect registers (renamed): plain markers of each kind.
package callbacks

interface PrimaryCallback

interface SecondaryCallback
