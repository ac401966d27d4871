// Stands in for kotlinx.serialization.descriptors.SerialDescriptor under its renamed name (Q7.f_2):
// holds the real descriptor; g = getElementName, i = getElementDescriptor, a = serialName.
package Q7

import kotlinx.serialization.descriptors.SerialDescriptor

class f_2(@JvmField val descriptor: SerialDescriptor) {
    fun g(index: Int) = descriptor.getElementName(index)

    fun i(index: Int) = f_2(descriptor.getElementDescriptor(index))

    fun a() = descriptor.serialName
}
