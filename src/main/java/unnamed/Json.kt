package unnamed

open class Json

/** Checks the naming of the descriptor's elements for this Json; nothing to check here. */
fun validateNaming(json: Json, descriptor: SerialDescriptor) {
}
