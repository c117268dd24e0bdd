package movil.app.zonahack.radio2024.ui.dashboard

import androidx.lifecycle.ViewModel

/**
 * State holder of DashboardFragment. The fragment keeps its radio list itself, so nothing is held
 * here yet.
 */
class DashboardViewModel : ViewModel()
