/*
 * Reports the opening of a dialog to a web service when the read configuration enables it, on a
 * new single-thread executor. The calling thread waits up to 500 ms for the job, and its result is
 * not read. Failures inside the job are logged as warnings and yield false, so no exception
 * reaches the caller.
 */
package de.elrovan.guidesigner.components;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.web.connector.windowaccess.WindowAccessDto;
import de.elrovan.web.connector.windowaccess.WindowAccessRestClient;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SendWindowAccessToWebService {

    private final ILogging logger = LoggingFactory.getLoggerForClass(SendWindowAccessToWebService.class);

    public void sendAsyncWithoutException(BasisdialogId basisdialogId) {
        // A new executor per call, always shut down in the finally block.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        try {
            List<Callable<Boolean>> sendJobs = List.of(createJobToSendDialogStatistic(basisdialogId));
            // Blocks until the job ends or 500 ms pass; a job still running at the timeout is
            // cancelled.
            executorService.invokeAll(sendJobs, 500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            logger.warn("BasisdialogId=" + basisdialogId, e);
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            // Interrupts the job if it is still running, so no thread outlives this call.
            executorService.shutdownNow();
        }
    }

    private Callable<Boolean> createJobToSendDialogStatistic(BasisdialogId basisdialogId) {
        return () -> {
            try {
                // The configuration is read inside the job, so this read also counts toward the
                // 500 ms limit.
                KonfigurationDTO sdkConfig = KonfiguratorFabrik.getKonfigurator().read();
                if (sdkConfig.isSendWindowAccess()) {
                    new WindowAccessRestClient(sdkConfig).save(new WindowAccessDto(basisdialogId.getId()));
                    return true;
                }
            } catch (Exception e) {
                // Any failure in reading or sending is logged with the dialog id, and the job
                // returns false.
                logger.warn("BasisdialogId=" + basisdialogId, e);
            }
            return false;
        };
    }
}
