/*
 * For token 0 this awaits the host service's primary job, and any other token runs its secondary
 * job.
 */
package unnamed

class ServiceStartCoroutine(
    val host: MediaServiceHost,
    val token: Byte,
) {
    suspend fun invoke() {
        when (token.toInt()) {
            0 -> {
                host.service.primaryJob.await()
            }
            else -> {
                host.service.secondaryJob.execute()
            }
        }
    }
}
