/*
 * Three document kinds; SdkDefaults takes PASSPORT as its default.
 */
package document

enum class DocumentType {
    PASSPORT,
    ID_CARD,
    DRIVER_LICENSE,
}
