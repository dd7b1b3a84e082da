package profile.logout

import android.net.Uri
import androidx.lifecycle.LiveData
import com.zenterel.core.entities.School

/**
 * Interface de communication entre le [LogoutViewModel] et le reste de l'application.
 */
interface LogoutGateway {
    /**
     * Retourne l'url de redirection du SSO après le logout.
     */
    fun getSsoLogoutUrl(): LiveData<Uri>

    /**
     * Retourne l'url de redirection IDP après le logout.
     */
    fun getLogoutUrl(school: School?): String?

    /**
     * Déconnecte l'utilisateur courant de l'IDP puis du SSO.
     *
     * @param school Ecole de l'utilisateur.
     */
    fun logoutFromSso(school: School?)

    /**
     * Détermine si l'utilisateur est un utilisateur bypass.
     */
    fun isBypassUser(): Boolean

    /**
     * Déconnecte l'utilisateur courant de JT et supprime les données utilisées pour authentifier les requêtes.
     *
     * @return `true` si la déconnexion s'est déroulée avec succès, `false` sinon.
     */
    fun logout(): Boolean
}
