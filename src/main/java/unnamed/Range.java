package unnamed;

/**
 * A range input. The scroll bar renderer names it; no screen of the program uses one.
 */
public class Range extends Item {
}
