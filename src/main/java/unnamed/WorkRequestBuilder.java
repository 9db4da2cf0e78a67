/*
 * Accumulates a WorkSpec for a worker class and turns it into a one-time request (kind 0) or a
 * periodic one (any other kind). The constructor assigns a random id, a spec holding that id and
 * the worker class name, and a tag set holding the class name. build validates expedited settings,
 * derives or truncates the trace tag, and creates the request from the current id, spec and tags.
 * It then gives the builder a new random id and a new WorkSpec built from the old spec's fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo.State;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class WorkRequestBuilder {

    /**
     * 0 builds a one-time request; any other value builds a periodic one.
     */
    public final byte kind;
    public UUID workId;
    /**
     * Starts with the worker's fully qualified class name. LinkedHashSet keeps insertion order and
     * drops duplicates.
     */
    public final LinkedHashSet tags;
    public WorkSpec spec;

    public WorkRequestBuilder(Class clazz, byte kind) {
        this.kind = kind;

        UUID randomUUID = UUID.randomUUID();
        randomUUID.getClass();

        this.workId = randomUUID;

        String id0 = Objects.requireNonNull(this.workId.toString());
        String className = clazz.getName();

        this.spec = WorkSpecDefaults.create(
                id0,
                null,
                className,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                null,
                0,
                null,
                0L,
                0L,
                0L,
                0L,
                false,
                null,
                0,
                0,
                0L,
                0,
                0,
                null,
                null,
                33554426
        );

        String[] names = new String[]{clazz.getName()};

        LinkedHashSet set = new LinkedHashSet(
                MapsKt.mapCapacity(names.length)
        );

        set.add(names[0]);

        this.tags = set;
    }

    public final WorkRequest build() {
        WorkRequest request;

        byte kind = this.kind;
        LinkedHashSet tags = this.tags;

        switch (kind) {
            case (byte) 0 -> {
                UUID workId = this.workId;
                WorkSpec spec = this.spec;

                request = WorkRequests.oneTime(
                        workId,
                        spec,
                        tags
                );
            }

            default -> {
                WorkSpec spec = this.spec;
                request = null;

                // Periodic requests reject an expedited spec.
                if (!spec.expedited) {
                    UUID workId = this.workId;
                    request = WorkRequests.periodic(
                            workId,
                            spec,
                            tags
                    );
                } else {
                    Require.throwIllegalArgument("PeriodicWorkRequests cannot be expedited");
                }
            }
        }

        Constraints constraints = this.spec.constraints;
        // Expedited work may only carry network and storage constraints. Any content URI trigger,
        // or a battery-not-low, charging or device-idle requirement, makes it invalid.
        boolean hasUnsupportedConstraint = !constraints.getContentUriTriggers().isEmpty() || constraints.requiresBatteryNotLow()
                || constraints.requiresCharging() || constraints.requiresDeviceIdle();

        WorkSpec spec = this.spec;

        if (spec.expedited) {
            if (hasUnsupportedConstraint) {
                Require.throwIllegalArgument("Expedited jobs only support network and storage constraints");
                return null;
            }

            // A positive initial delay is also refused for expedited work; a delay of 0 passes.
            if (spec.initialDelay > 0L) {
                Require.throwIllegalArgument("Expedited jobs cannot be delayed");
                return null;
            }
        }

        String presetTag = spec.getTraceTag();

        // Without a trace tag, the simple class name (capped at 127 characters) is used
        if (presetTag == null) {
            String className = spec.workerClassName;

            String[] delimiters = new String[]{"."};

            className.getClass();
            List list;

            String delim = delimiters[0];

            if (delim.length() <= 0) {
                List delimList = Arrays.asList(delimiters);
                delimList.getClass();

                Splitter splitter = new Splitter(delimList, (byte) 1);
                Sequence sequence = new DelimitedRangesSequence(className, splitter);

                Iterable iterable = SequencesKt.asIterable(sequence);
                int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                ArrayList parts = new ArrayList(capacity);

                Iterator iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    IntRange range = (IntRange) next;
                    range.getClass();

                    int idx = range.getFirst();
                    int lastIdx = range.getLast();
                    CharSequence substring = className.subSequence(idx, lastIdx + 1);
                    String part = substring.toString();

                    parts.add(part);
                }

                list = parts;
            } else {
                list = StringsKt.split(className, new String[]{delim}, false, 0);
            }

            String last;
            // Example: "a.b.SyncWorker" splits into [a, b, SyncWorker] and yields "SyncWorker". A
            // name without dots is a single element and is used whole.
            if (list.size() == 1) {
                last = (String) list.get(0);
            } else {
                last = (String) CollectionsKt.last(list);
            }

            spec.setTraceTag(last.length() > 127 ? StringsKt.take(last, 127) : last);
        } else {
            int len = presetTag.length();
            // A preset tag is kept as is unless it exceeds 127 characters, in which case only its
            // first 127 remain.
            if (len > 127) {
                String truncated = StringsKt.take(presetTag, 127);
                this.spec.setTraceTag(truncated);
            }
        }

        // A fresh id after building keeps a reused builder from issuing a second request with the
        // same id.
        UUID workId = UUID.randomUUID();
        workId.getClass();

        this.workId = workId;
        String id0 = workId.toString();
        id0.getClass();

        WorkSpec spec0 = this.spec;
        String className = spec0.workerClassName;
        State state = spec0.state;
        String inputMergerClassName = spec0.inputMergerClassName;
        Data input = spec0.input;
        Data inputCopy = new Data(input);
        Data output = spec0.output;
        Data outputCopy = new Data(output);
        long initialDelay = spec0.initialDelay;
        long intervalDuration = spec0.intervalDuration;
        long flexDuration = spec0.flexDuration;
        Constraints specConstraints = spec0.constraints;
        Constraints constraintsCopy = new Constraints(specConstraints);
        int runAttemptCount = spec0.runAttemptCount;
        BackoffPolicy backoffPolicy = spec0.backoffPolicy;
        long backoffDelayDuration = spec0.backoffDelayDuration;
        long lastEnqueueTime = spec0.lastEnqueueTime;
        long minimumRetentionDuration = spec0.minimumRetentionDuration;
        long scheduleRequestedAt = spec0.scheduleRequestedAt;
        boolean expedited = spec0.expedited;
        OutOfQuotaPolicy outOfQuotaPolicy = spec0.outOfQuotaPolicy;
        int periodCount = spec0.getPeriodCount();
        long nextScheduleTimeOverride = spec0.getNextScheduleTimeOverride();
        int nextScheduleTimeOverrideGeneration = spec0.getNextScheduleTimeOverrideGeneration();
        int stopReason = spec0.getStopReason();
        String traceTag = spec0.getTraceTag();
        Boolean backOffOnSystemInterruptions = spec0.getBackOffOnSystemInterruptions();

        // The new spec copies every field of the old one except the id. Data and Constraints are
        // passed through their constructors into new objects, and the returned request still
        // refers to the old spec object.
        spec0 = WorkSpecDefaults.create(
                id0,
                state,
                className,
                inputMergerClassName,
                inputCopy,
                outputCopy,
                initialDelay,
                intervalDuration,
                flexDuration,
                constraintsCopy,
                runAttemptCount,
                backoffPolicy,
                backoffDelayDuration,
                lastEnqueueTime,
                minimumRetentionDuration,
                scheduleRequestedAt,
                expedited,
                outOfQuotaPolicy,
                periodCount,
                0,
                nextScheduleTimeOverride,
                nextScheduleTimeOverrideGeneration,
                stopReason,
                traceTag,
                backOffOnSystemInterruptions,
                524288
        );
        this.spec = spec0;

        return request;

    }
}
