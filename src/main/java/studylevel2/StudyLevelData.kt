package studylevel2

import app.profile.AvailableStudyLevel

/**
 * Classe de donnée représentant un niveau d'études.
 *
 * @param availableStudyLevel Niveau d'études.
 * @param isSelected Statut de sélection du niveau d'études.
 * @param filterResults Le nombre de résultats.
 */
data class StudyLevelData(
    val availableStudyLevel: AvailableStudyLevel,
    val isSelected: Boolean,
    val filterResults: Int?
)
