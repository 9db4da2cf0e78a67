// Stands in for the (unidentified) host whose service ServiceStartCoroutine starts: a job to await and a job to run.
package unnamed

import kotlinx.coroutines.Deferred

class MediaServiceHost(val service: Service) {
    class Service(val primaryJob: Deferred<*>, val secondaryJob: Job)

    fun interface Job {
        suspend fun execute()
    }
}
