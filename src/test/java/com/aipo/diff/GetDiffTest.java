/*
 * Tests GetDiff through its main method: each case writes check.txt and checkto.txt into a
 * temporary folder, runs main on that folder, and judges the result only by whether success.txt
 * appears there.
 */
package test.java.com.aipo.diff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import main.java.com.aipo.diff.GetDiff;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GetDiffTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File run(String[] check, String[] checkto) throws Exception {
        File dir = folder.getRoot();
        // Each array element becomes one UTF-8 line, keeping its spaces and pipes exactly as
        // given.
        Files.write(new File(dir, "check.txt").toPath(), Arrays.asList(check));
        Files.write(new File(dir, "checkto.txt").toPath(), Arrays.asList(checkto));
        GetDiff.main(new String[] { dir.getPath() + File.separator });
        return new File(dir, "success.txt");
    }

    @Test
    public void createsSuccessWhenEveryRowIsMatched() throws Exception {
        // Spacing, the third field of the id row and the extra "(2 rows)" line differ, yet success
        // is expected.
        File success = run(
            new String[] { " users | id   | integer", " users | name | text", "(2 rows)" },
            new String[] { "users|id|bigint", " posts | id   | integer", " users | name | text" });
        assertTrue(success.exists());
    }

    @Test
    public void noSuccessWhenDuplicateRowIsMatchedOnce() throws Exception {
        // One checkto row must not satisfy two identical check rows.
        File success = run(
            new String[] { "T | a | x", "T | a | x" },
            new String[] { "T | a | y" });
        assertFalse(success.exists());
    }

    @Test
    public void failsWithoutSuccessWhenAnInputFileIsMissing() throws Exception {
        File dir = folder.getRoot();
        // first check.txt is missing, then checkto.txt
        for (int i = 0; i < 2; i++) {
            try {
                GetDiff.main(new String[] { dir.getPath() + File.separator });
                // The AssertionError from fail is not a RuntimeException, so the catch below
                // cannot hide it.
                fail("missing input accepted");
            } catch (RuntimeException e) {
            }
            assertFalse(new File(dir, "success.txt").exists());
            // An empty check.txt leaves only checkto.txt missing on the second pass.
            new File(dir, "check.txt").createNewFile();
        }
    }
}
