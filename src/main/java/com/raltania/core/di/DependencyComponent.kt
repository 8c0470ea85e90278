/*
 * Marker interface with no members; create returns the core provider through this type.
 */
package com.raltania.core.di

interface DependencyComponent
