package footprintinterfaces

/**
 * A paged footprint list: how many pages it holds.
 */
interface FootPrintMoreDataValues {
    var pageCount: Int
}
