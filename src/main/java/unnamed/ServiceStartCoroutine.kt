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
                val service = host.service
                service.primaryJob.await()
            }
            else -> {
                val service = host.service
                service.secondaryJob.execute()
            }
        }
    }
}
