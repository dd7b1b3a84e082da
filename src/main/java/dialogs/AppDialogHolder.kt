package dialogs

/** A dialog a screen keeps while it shows it; the search screen only drops its own with its view. */
class AppDialogHolder
