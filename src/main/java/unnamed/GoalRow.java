/*
 * Keeps a goal row for an equation solver: a list of variables, each carrying nine strength
 * values, plus the constant inherited from EquationRow. pickVariable finds the entry whose
 * strengths compare smallest from the highest slot down, as long as the first pick leads with a
 * negative value. updateFromRow substitutes another row into this one by merging scaled strengths
 * into variables already present, adding new ones and removing the row's own variable. addVariable
 * and removeVariable keep each variable's inGoal marker in step with membership, and the shared
 * accessor is pointed at each variable before its strengths are read.
 */
package unnamed;

import java.util.Arrays;

public final class GoalRow extends EquationRow {
    /**
     * Only the first count slots hold members, and capacity doubles when full.
     */
    public Variable[] variables;
    public VariableAccessor accessor;
    public Variable[] sortBuffer;
    public int count;

    @Override
    public final Variable pickVariable(boolean[] excluded) {
        int selected = -1;
        for (int index = 0; index < this.count; index++) {
            Variable candidate = this.variables[index];
            // Variables whose id is flagged in excluded are skipped, so excluded must be long
            // enough to index every id.
            if (!excluded[candidate.id]) {
                VariableAccessor rowAccessor = this.accessor;
                rowAccessor.variable = candidate;
                // strength vectors hold nine entries, compared from the last one down
                if (selected == -1) {
                    // With nothing chosen yet, a candidate is taken only if its highest nonzero
                    // slot is negative. A 0 in slot 8 with -2 in slot 7 qualifies, while +1 in
                    // slot 8 or all zeros rejects it.
                    int slot = 8;
                    while (true) {
                        if (slot < 0) {
                            break;
                        } else if (((Variable) rowAccessor.variable).strengths[slot] > 0.0f) {
                            break;
                        } else if (((Variable) rowAccessor.variable).strengths[slot] < 0.0f) {
                            selected = index;
                            break;
                        } else {
                            slot--;
                        }
                    }
                } else {
                    Variable current = this.variables[selected];
                    int slot = 8;
                    while (true) {
                        if (slot < 0) {
                            break;
                        } else if (current.strengths[slot] != ((Variable) rowAccessor.variable).strengths[slot]) {
                            // The first slot from the top where the two differ decides. A
                            // candidate with -5 in slot 7 replaces one with -2 there when slot 8
                            // is equal.
                            if (((Variable) rowAccessor.variable).strengths[slot] < current.strengths[slot]) {
                                selected = index;
                            }
                            break;
                        } else {
                            slot--;
                        }
                    }
                }
            }
        }
        if (selected == -1) {
            // A null result means no non-excluded variable had a negative leading strength.
            return null;
        }
        return this.variables[selected];
    }

    @Override
    public final boolean isEmpty() {
        return this.count == 0;
    }

    @Override
    public final void updateFromRow(SolverSystem system, EquationRow row, boolean flag) {
        Variable rowVariable = row.variable;
        if (rowVariable != null) {
            float[] rowStrengths = rowVariable.strengths;
            RowEntries entries = row.entries;
            int size = entries.size();
            for (int index = 0; index < size; index++) {
                Variable entryVariable = entries.variableAt(index);
                float value = entries.valueAt(index);
                VariableAccessor rowAccessor = this.accessor;
                rowAccessor.variable = entryVariable;
                if (entryVariable.inGoal) {
                    boolean allZero = true;
                    for (int slot = 0; slot < 9; slot++) {
                        float[] strengths = ((Variable) rowAccessor.variable).strengths;
                        // The row's strength times the coefficient is added to the variable's own.
                        // Existing -1 with row strength 2 and coefficient 0.5 sums to 0, and any
                        // result under 0.0001 in magnitude is stored as 0.
                        strengths[slot] = (rowStrengths[slot] * value) + strengths[slot];
                        if (((float) Math.abs(strengths[slot])) < 1.0E-4f) {
                            ((Variable) rowAccessor.variable).strengths[slot] = 0.0f;
                        } else {
                            allZero = false;
                        }
                    }
                    // A variable whose nine strengths all cancel is dropped from the goal row the
                    // accessor refers to.
                    if (allZero) {
                        GoalRow goalRow = (GoalRow) rowAccessor.owner;
                        goalRow.removeVariable((Variable) rowAccessor.variable);
                    }
                } else {
                    // A variable not yet in the goal has its strengths overwritten with the scaled
                    // row strengths before it is added.
                    for (int slot = 0; slot < 9; slot++) {
                        if (rowStrengths[slot] != 0.0f) {
                            float scaled = value * rowStrengths[slot];
                            if (((float) Math.abs(scaled)) < 1.0E-4f) {
                                scaled = 0.0f;
                            }
                            ((Variable) rowAccessor.variable).strengths[slot] = scaled;
                        } else {
                            ((Variable) rowAccessor.variable).strengths[slot] = 0.0f;
                        }
                    }
                    addVariable(entryVariable);
                }
                // The constant grows once per entry, whether that entry was merged or added.
                this.constant += row.constant * value;
            }
            // The substituted row's own variable is removed last, after all its entries have been
            // folded in.
            removeVariable(rowVariable);
        }
    }

    public final void addVariable(Variable variable) {
        int needed = this.count + 1;
        Variable[] current = this.variables;
        if (needed > current.length) {
            Variable[] copyOf = Arrays.copyOf(current, current.length * 2);
            this.variables = copyOf;
            this.sortBuffer = Arrays.copyOf(copyOf, copyOf.length * 2);
        }
        Variable[] stored = this.variables;
        int last = this.count;
        stored[last] = variable;
        int newCount = last + 1;
        this.count = newCount;
        // The copy, sort and copy back run only when the new id is smaller than the previous last
        // id. Ids 2 and 5 followed by 3 trigger the sort; 2, 5 then 7 do not.
        if (newCount > 1 && stored[last - 1].id > variable.id) {
            int copyIndex = 0;
            for (int index = 0; index < this.count; index++) {
                this.sortBuffer[index] = this.variables[index];
            }
            Arrays.sort(this.sortBuffer, 0, this.count, new SortComparator(3));
            while (copyIndex < this.count) {
                this.variables[copyIndex] = this.sortBuffer[copyIndex];
                copyIndex++;
            }
        }
        variable.inGoal = true;
        variable.addToRow(this);
    }

    public final void removeVariable(Variable variable) {
        int index = 0;
        while (index < this.count) {
            // Matches by identity and shifts later entries left one place, keeping their order. A
            // variable that is not present leaves the row and its inGoal flag unchanged.
            if (this.variables[index] == variable) {
                while (true) {
                    int size = this.count;
                    if (index < size - 1) {
                        Variable[] stored = this.variables;
                        int next = index + 1;
                        stored[index] = stored[next];
                        index = next;
                    } else {
                        this.count = size - 1;
                        variable.inGoal = false;
                        return;
                    }
                }
            } else {
                index++;
            }
        }
    }

    @Override
    public final String toString() {
        // Points the shared accessor at each variable in turn and uses the accessor's string form
        // for each term.
        VariableAccessor rowAccessor = this.accessor;
        String str = " goal -> (" + this.constant + ") : ";
        for (int index = 0; index < this.count; index++) {
            rowAccessor.variable = this.variables[index];
            str = str + ((Object) rowAccessor) + " ";
        }
        return str;
    }

    public GoalRow(SolverCache cache) {
        super(cache);
    }
}
