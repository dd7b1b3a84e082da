/*
 * Packs a deferred task and its two arguments into a Runnable. run casts payload and target to the
 * types its taskKind expects, so a mismatched pair fails with ClassCastException. The tasks log
 * and rethrow a fragment policy violation, invoke a callback held by an events object, finish a
 * scheduled job, run a runnable and report the outcome to a completer, or react to a profile list.
 */
package app.work;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import androidx.fragment.app.strictmode.Violation;
import androidx.recyclerview.widget.RecyclerView;

import app.lists.ListUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.zenterel.profile.main.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding3.LoadingBinding;

import io.didomi.sdk.ce_2;
import io.didomi.sdk.s2_2;

import java.util.List;

import app.db.ExperienceFormEvents;

import app.test.ErrorCard;

import app.tasks.TaskCompleter;
import app.tasks.TaskExecutor;

// Runs one of several small deferred tasks, selected by taskKind.
public final class ScheduledAction implements Runnable {
    public final int taskKind;
    public final Object payload;
    public final Object target;

    @Override
    public final void run() {
        switch (taskKind) {
            case 0:
                String message = (String) this.payload;
                Violation violation = (Violation) this.target;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                // The violation is logged and then thrown out of run, so this task always ends by
                // throwing.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message, violation);
                throw violation;
            case 1:
                ExperienceFormEvents events = (ExperienceFormEvents) this.target;
                String sql = (String) this.payload;
                Intrinsics.checkNotNullParameter(events, "this$0");
                Intrinsics.checkNotNullParameter(sql, "$sql");
                // The sql text is only null-checked; the callback is invoked with no arguments.
                events.callback.invoke();
                break;
            case 2:
                JobService service = (JobInfoSchedulerService) this.payload;
                JobParameters params = (JobParameters) this.target;
                int serviceId = JobInfoSchedulerService.a;
                // Passing false tells the job scheduler not to reschedule this job.
                service.jobFinished(params, false);
                break;
            case 3:
                Runnable runnable = (Runnable) this.payload;
                TaskExecutor.Completer completer = (TaskExecutor.Completer) this.target;
                // An Exception from the runnable, or from complete itself, is passed to fail;
                // Errors are not caught and escape run.
                try {
                    runnable.run();
                    ((TaskCompleter) completer).complete(null);
                } catch (Exception e) {
                    ((TaskCompleter) completer).fail(e);
                }
                break;
            case 4:
                List list = (List) this.payload;
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "list");
                // The bound view is acted on only when the item picked from the list is an
                // ErrorCard; a null binding then throws.
                if (ListUtils.pickItem(list) instanceof ErrorCard) {
                    LoadingBinding binding = profileFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((RecyclerView) binding.progressBar).o0(0);
                    break;
                }
                break;
            default:
                // Every other taskKind, including negative ones, lands here.
                ce_2.N((s2_2) this.payload, (ce_2) this.target);
                break;
        }
    }

    /**
     * Argument order differs from field order: the kind comes last.
     */
    public ScheduledAction(Object obj, Object obj2, int i) {
        this.taskKind = i;
        this.payload = obj;
        this.target = obj2;
    }
}
