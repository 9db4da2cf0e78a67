// Stands in for the generated Room DAO lambdas run through DBUtil.performBlocking: 23 unfinished work with a tag,
// 13 WorkProgressDao.delete, 5 DependencyDao.hasCompletedAllPrerequisites.
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class QueryBlock implements Function1<SQLiteConnection, Object> {
    private final String arg;
    private final byte kind;

    public QueryBlock(String arg, byte kind) {
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Any kind other than 23 or 13 falls through to the prerequisite query; no kind is
        // rejected.
        String sql = kind == 23 ? "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)"
                : kind == 13 ? "DELETE from WorkProgress where work_spec_id=?"
                : "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
        try (SQLiteStatement statement = connection.prepare(sql)) {
            statement.bindText(1, arg);
            if (kind == 23) {
                List<String> ids = new ArrayList<>();
                while (statement.step()) {
                    ids.add(statement.getText(0));
                }
                return ids;
            }
            boolean row = statement.step();
            return kind == 13 ? null : row && statement.getLong(0) != 0;
        }
    }
}
