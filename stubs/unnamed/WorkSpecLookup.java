// Stands in for the Callable lambda of Processor.startWork: collects the work's tags and reads its WorkSpec.
package unnamed;

import androidx.work.impl.model.WorkSpec;

import java.util.List;
import java.util.concurrent.Callable;

public final class WorkSpecLookup implements Callable<WorkSpec> {
    private final WorkProcessor processor;
    private final List<String> tags;
    private final String workSpecId;

    public WorkSpecLookup(WorkProcessor processor, List<String> tags, String workSpecId) {
        this.processor = processor;
        this.tags = tags;
        this.workSpecId = workSpecId;
    }

    @Override
    public WorkSpec call() {
        tags.addAll(processor.database.workTagDao().getTagsForWorkSpecId(workSpecId));
        return processor.database.workSpecDao().getWorkSpec(workSpecId);
    }
}
