package app.ui2

/** Récitateurs mis en tête de la liste du Coran (MappingFunction 3), dans cet ordre. */
object Reciters {
    /** Fragments cherchés dans le nom arabe du récitateur (mp3quran, language=ar). */
    @JvmField
    val PREFERRED: List<String> = listOf(
        "العفاسي", "عبدالباسط", "السديس", "الشريم", "المعيقلي",
        "الغامدي", "المنشاوي", "الحصري", "الدوسري", "العجمي",
    )
}
