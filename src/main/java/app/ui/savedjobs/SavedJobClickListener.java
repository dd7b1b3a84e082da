package app.ui.savedjobs;

import android.view.View;

import app.feed.items.JobItem;
import app.feed.items.JobItemListener;
import app.ui.binding.JobCardItemBinding;

/**
 * Kind 0 expects a binding, a JobItemListener and a JobItem. The consent SDK's case, which R8 merged in here, stands in
 * ConsentNoticeClickListener.
 */
public final class SavedJobClickListener implements View.OnClickListener {

	public final Object job;
	public final Object listener;
	public final Object host;
	public final int kind;

	public SavedJobClickListener (Object host, Object listener, Object job, int kind) {

		this.kind = kind;
		this.host = host;
		this.listener = listener;
		this.job = job;
	}
	@Override
	public final void onClick (View view) {

		switch (this.kind) {
			case 0: {

				JobCardItemBinding binding = (JobCardItemBinding) this.host;
				JobItemListener clickListener = (JobItemListener) this.listener;
				JobItem savedJob = (JobItem) this.job;

				view.performHapticFeedback(1);
				// The icon is only ever set to selected here, and this happens before the listener
				// is called.
				binding.saveIcon.setSelected(true);
				clickListener.onLocationClick(savedJob.getId());
				break;
			}
		}
	}
}
