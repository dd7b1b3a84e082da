package user.profile

import app.status.ProfileCache

/** The signed-in user's picture as last loaded, or null when the profile has none (the home screen then offers one). */
fun ProfileRepository.getPlaceholderAvatar(): String? = ProfileCache.profile?.pictureUri?.takeIf { it.isNotEmpty() }
