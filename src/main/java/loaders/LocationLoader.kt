package loaders

import io.paperdb.Paper
import java.util.concurrent.Callable
import records.LocationRecord

/**
 * Reads the stored module records (hide/show flags: name and enabled) off the main thread; they
 * are stored under the Paper key [RECORDS_KEY]. [maintenance] reads the stored maintenance
 * status (Paper key [MAINTENANCE_KEY]) the same way.
 */
object LocationLoader : Callable<ArrayList<LocationRecord>> {

    const val RECORDS_KEY = "moduleRecords"
    const val MAINTENANCE_KEY = "maintenanceResponse"

    @JvmField
    val instance = LocationLoader

    @JvmField
    val maintenance = Callable<Any?> { Paper.book().read<Any>(MAINTENANCE_KEY) }

    override fun call(): ArrayList<LocationRecord> {
        return Paper.book().read(RECORDS_KEY, ArrayList<LocationRecord>())!!
    }
}
