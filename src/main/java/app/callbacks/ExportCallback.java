/*
 * Receives a single success or failure result when an export ends.
 */
package app.callbacks;

public interface ExportCallback {
    void onExportFinished(boolean isSuccess);
}
