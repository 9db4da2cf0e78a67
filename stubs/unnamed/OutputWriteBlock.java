// Stands in for the generated Room lambda of WorkSpecDao.setOutput (kind 10): stores a work's output Data.
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Data;

import kotlin.jvm.functions.Function1;

public final class OutputWriteBlock implements Function1<SQLiteConnection, Object> {
    private final Data output;
    private final String workSpecId;

    /**
     * The kind argument is ignored: this block only ever runs the output update.
     */
    public OutputWriteBlock(Data output, String workSpecId, byte kind) {
        this.output = output;
        this.workSpecId = workSpecId;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")) {
            statement.bindBlob(1, Data.toByteArrayInternalV1(output));
            statement.bindText(2, workSpecId);
            statement.step();
            return null;
        }
    }
}
